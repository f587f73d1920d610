// Stand-in for the TensorFlow Lite Interpreter: the served AAR carries only Android native libraries,
// which don't load on this JVM, and the trained digit model can't be had. Only the members the app
// calls are here. The model is ignored; the digit is read off the float RGB input (ink below 0) by a
// small image analysis: straightness, closed loops and where the ink lies. One detection comes back.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.Map;

public final class Interpreter {
    private int s, x0, y0, x1, y1;
    private boolean[] ink;

    public Interpreter(ByteBuffer model) {
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        ByteBuffer in = (ByteBuffer) inputs[0];
        s = (int) Math.round(Math.sqrt(in.capacity() / 12.0));
        ink = new boolean[s * s];
        x0 = y0 = s;
        x1 = y1 = -1;
        for (int i = 0; i < s * s; i++) {
            if (ink[i] = in.getFloat(i * 12) < 0) {
                x0 = Math.min(x0, i % s);
                x1 = Math.max(x1, i % s);
                y0 = Math.min(y0, i / s);
                y1 = i / s;
            }
        }
        float[] count = (float[]) outputs.get(3);
        count[0] = x1 < 0 ? 0 : 1;
        if (x1 < 0) return;
        float f = s;
        ((float[][][]) outputs.get(0))[0][0] = new float[] {y0 / f, x0 / f, (y1 + 1) / f, (x1 + 1) / f};
        ((float[][]) outputs.get(1))[0][0] = digit();
        ((float[][]) outputs.get(2))[0][0] = 0.9f;
    }

    private int digit() {
        // A straight line in any direction is a 1: the ink hardly spreads across its main axis.
        double n = 0, mx = 0, my = 0, xx = 0, yy = 0, xy = 0;
        for (int i = 0; i < s * s; i++) {
            if (!ink[i]) continue;
            double x = i % s, y = i / s;
            n++;
            mx += x;
            my += y;
            xx += x * x;
            yy += y * y;
            xy += x * y;
        }
        mx /= n;
        my /= n;
        double a = xx / n - mx * mx, c = yy / n - my * my, b = xy / n - mx * my;
        double d = Math.sqrt((a - c) * (a - c) / 4 + b * b);
        if ((a + c) / 2 - d < 0.04 * ((a + c) / 2 + d)) return 1;
        // Holes: background that a flood fill from the image border doesn't reach.
        int[] lab = new int[s * s];
        for (int i = 0; i < s * s; i++) {
            if (!ink[i] && lab[i] == 0 && (i % s == 0 || i < s || i % s == s - 1 || i >= s * s - s)) fill(lab, i, 1);
        }
        int holes = 0;
        int[] hole = null;
        for (int i = 0; i < s * s; i++) {
            if (ink[i] || lab[i] != 0) continue;
            int[] h = fill(lab, i, 2);
            if (h[0] >= s * s / 400) {
                holes++;
                hole = h;
            }
        }
        double bh = y1 - y0;
        if (holes > 1) return 8;
        if (holes == 1) {
            if ((hole[2] - hole[1]) / bh > 0.6) return 0;
            if ((hole[3] - y0) / bh > 0.5) return 6;
            // The right side of a 9's loop runs into its stem; a 4's crossbar reaches past its stem.
            return inkX(hole[1], (hole[1] + 3 * hole[2]) / 4)[0] < 0.9 ? 4 : 9;
        }
        // Down the middle column: a 7's bar lies on top, a 4's crossbar lower; 2, 3 and 5 are
        // crossed three times and told apart by where the ink lies in the upper and lower parts.
        int crossings = 0, top = y1, xm = (x0 + x1) / 2;
        for (int y = y0; y <= y1; y++) {
            if (ink[y * s + xm] && (y == y0 || !ink[(y - 1) * s + xm]) && crossings++ == 0) top = y;
        }
        if (crossings < 3) return top - y0 < 0.25 * bh ? 7 : 4;
        if (inkX(y0 + (int) (0.25 * bh), y0 + (int) (0.35 * bh))[1] < 0.4) return 5;
        return inkX(y0 + (int) (0.7 * bh), y0 + (int) (0.8 * bh))[1] < 0.5 ? 2 : 3;
    }

    /** Labels the 4-connected background around start with k; returns area, top, bottom, mean row. */
    private int[] fill(int[] lab, int start, int k) {
        int[] stack = new int[s * s];
        int top = 0, area = 0, ya = s, yb = 0;
        long sum = 0;
        stack[top++] = start;
        lab[start] = k;
        while (top > 0) {
            int p = stack[--top], y = p / s;
            area++;
            sum += y;
            ya = Math.min(ya, y);
            yb = Math.max(yb, y);
            int[] next = {y > 0 ? p - s : -1, y < s - 1 ? p + s : -1, p % s > 0 ? p - 1 : -1, p % s < s - 1 ? p + 1 : -1};
            for (int q : next) {
                if (q >= 0 && !ink[q] && lab[q] == 0) {
                    lab[q] = k;
                    stack[top++] = q;
                }
            }
        }
        return new int[] {area, ya, yb, (int) (sum / area)};
    }

    /** Rightmost and mean x of the ink in rows ya..yb, as fractions of the ink box width. */
    private double[] inkX(int ya, int yb) {
        double r = 0, sum = 0, n = 0, w = Math.max(1, x1 - x0);
        for (int y = ya; y <= yb; y++) {
            for (int x = x0; x <= x1; x++) {
                if (!ink[y * s + x]) continue;
                double v = (x - x0) / w;
                r = Math.max(r, v);
                sum += v;
                n++;
            }
        }
        return new double[] {r, n > 0 ? sum / n : 0.5};
    }
}
