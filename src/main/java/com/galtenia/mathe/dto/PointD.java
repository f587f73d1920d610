/*
 * A mutable point of two doubles plus an integer id, implementing the series reducer's Point so
 * that library can read its coordinates. The id is not part of Point and travels unchanged with
 * the coordinates.
 */
package com.galtenia.mathe.dto;

import java.util.Locale;

import pl.luwi.series.reducer.Point;

/**
 * Custom point class of double values.
 */
public class PointD implements Point {
    private double _x, _y;
    private int _id;

    public PointD(double x, double y, int id) {
        this._x = x;
        this._y = y;
        this._id = id;
    }

    @Override
    public double getX() {
        return this._x;
    }

    @Override
    public double getY() {
        return this._y;
    }

    public int getID() {
        return this._id;
    }

    public void setX(double x) {
        this._x = x;
    }

    public void setY(double y) {
        this._y = y;
    }

    public void setID(int id) {
        this._id = id;
    }

    @Override
    public String toString() {
        // Uses the device locale, so the decimals may print with a comma, for example (1,500000,
        // 2,000000, 3).
        return String.format(Locale.getDefault(), "(%f, %f, %d)", this._x, this._y, this._id);
    }
}
