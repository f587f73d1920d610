// Stand-in for the KaTeX MathView library, which is not served here: a WebView that shows the
// text given to setDisplayText as an HTML page, as it is.
package katex.hourglass.in.mathlib;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MathView extends WebView {
    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayText(String text) {
        loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
    }
}
