/*
 * TextView whose SetText remaps character codes before display. ToDBC turns 12288 into 32 and
 * lowers every code from 65281 to 65374 by 65248, so 65281 becomes 33, while 65280 and 65375 stay
 * as they are.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MutilLineTextView extends TextView {

    public MutilLineTextView(Context context) {
        super(context);
    }

    public MutilLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MutilLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public void SetText(String text)
    {
        this.setText(ToDBC(text));
    }

    public static String ToDBC(String input) {
        // A null input throws NullPointerException here.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288)
            {
                c[i] = (char) 32;
                continue;
            }if (c[i]>65280&& c[i]<65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
}
