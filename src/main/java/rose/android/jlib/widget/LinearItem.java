package rose.android.jlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rose.android.jlib.R;

/**
 * A settings-style row: a label on the left, a value on the right and an optional icon after it.
 * In layouts: app:li_textL, app:li_textR, app:li_icon. Texts are Strings or string resource ids;
 * text/textR both address the right value.
 */
public class LinearItem extends LinearLayout {

    private final TextView tvLeft;
    private final TextView tvRight;
    private final ImageView ivRight;

    public LinearItem(Context context) {
        this(context, null);
    }

    public LinearItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            int p = (int) (14 * getResources().getDisplayMetrics().density);
            setPadding(p, p, p, p);
        }
        LayoutInflater.from(context).inflate(R.layout.l_linearitem, this, true);
        tvLeft = findViewById(R.id._tv_liLeft);
        tvRight = findViewById(R.id._tv_liRight);
        ivRight = findViewById(R.id._iv_liRight);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinearItem);
            tvLeft.setText(a.getText(R.styleable.LinearItem_li_textL));
            tvRight.setText(a.getText(R.styleable.LinearItem_li_textR));
            icon(a.getResourceId(R.styleable.LinearItem_li_icon, 0));
            a.recycle();
        }
    }

    /** Sets the right value. */
    public LinearItem text(Object text) {
        set(tvRight, text);
        return this;
    }

    /** The right value. */
    public String text() {
        return tvRight.getText().toString();
    }

    public LinearItem textR(Object text) {
        return text(text);
    }

    public String textR() {
        return text();
    }

    /** Sets the left label. */
    public LinearItem textL(Object text) {
        set(tvLeft, text);
        return this;
    }

    public String textL() {
        return tvLeft.getText().toString();
    }

    /** Right icon resource; 0 hides the icon. */
    public LinearItem icon(int resId) {
        if (resId == 0) {
            ivRight.setVisibility(View.GONE);
        } else {
            ivRight.setImageResource(resId);
            ivRight.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TextView _tv_right() {
        return tvRight;
    }

    public ImageView _iv_right() {
        return ivRight;
    }

    private static void set(TextView tv, Object text) {
        if (text instanceof Integer) tv.setText((Integer) text);
        else tv.setText(text == null ? null : String.valueOf(text));
    }
}
