package rose.android.jlib.widget.bar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import rose.android.jlib.R;

/**
 * The screens' top bar: a Toolbar (_tb_, meant for setSupportActionBar) with the title, a back
 * navigation, and a right action shown as text (_tv_tbRight) or icon (_iv_tbRight).
 * In layouts: app:tb_title, app:tb_rightText, app:tb_rightIcon. Texts are Strings or string
 * resource ids.
 */
public class TopBar extends FrameLayout {

    public final Toolbar _tb_;
    public final TextView _tv_tbRight;
    public final ImageView _iv_tbRight;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.l_topbar_content, this, true);
        _tb_ = findViewById(R.id._tb_);
        _tv_tbRight = findViewById(R.id._tv_tbRight);
        _iv_tbRight = findViewById(R.id._iv_tbRight);

        // A title set before setSupportActionBar keeps the action bar from replacing it with the
        // window title, so titles set in onCreate stay.
        Activity act = activity(context);
        CharSequence title = act != null ? act.getTitle() : null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
            CharSequence t = a.getText(R.styleable.TopBar_tb_title);
            if (t != null) title = t;
            CharSequence right = a.getText(R.styleable.TopBar_tb_rightText);
            if (right != null) text(right);
            int icon = a.getResourceId(R.styleable.TopBar_tb_rightIcon, 0);
            if (icon != 0) icon(icon, null);
            a.recycle();
        }
        _tb_.setTitle(title != null ? title : "");
    }

    public TopBar title(Object title) {
        if (title instanceof Integer) _tb_.setTitle((Integer) title);
        else _tb_.setTitle(title == null ? "" : String.valueOf(title));
        return this;
    }

    public String title() {
        CharSequence t = _tb_.getTitle();
        return t == null ? "" : t.toString();
    }

    /** Shows the right text action. */
    public TopBar text(Object text) {
        if (text instanceof Integer) _tv_tbRight.setText((Integer) text);
        else _tv_tbRight.setText(text == null ? null : String.valueOf(text));
        _tv_tbRight.setVisibility(View.VISIBLE);
        return this;
    }

    public TopBar text(Object text, View.OnClickListener listener) {
        text(text);
        _tv_tbRight.setOnClickListener(listener);
        return this;
    }

    /** Shows the right icon action. */
    public TopBar icon(int resId, View.OnClickListener listener) {
        _iv_tbRight.setImageResource(resId);
        _iv_tbRight.setVisibility(View.VISIBLE);
        _iv_tbRight.setOnClickListener(listener);
        return this;
    }

    /** Click listener of the right action (text and icon). */
    public TopBar right(View.OnClickListener listener) {
        _tv_tbRight.setOnClickListener(listener);
        _iv_tbRight.setOnClickListener(listener);
        return this;
    }

    /** Back navigation with the default back icon, unless the bar already has one. */
    public TopBar navigation(View.OnClickListener listener) {
        if (_tb_.getNavigationIcon() == null) _tb_.setNavigationIcon(R.mipmap.i_back);
        _tb_.setNavigationOnClickListener(listener);
        return this;
    }

    public TopBar navigation(int iconRes, View.OnClickListener listener) {
        _tb_.setNavigationIcon(iconRes);
        _tb_.setNavigationOnClickListener(listener);
        return this;
    }

    private static Activity activity(Context ctx) {
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) return (Activity) ctx;
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }
}
