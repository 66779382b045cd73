/*
 * Horizontal strip at the start of a TextInputLayout holding an optional start icon button
 * followed by an optional prefix text view. The constructor reads the styled attributes and
 * configures the icon first, then the prefix. The strip is shown only while the icon is visible or
 * a prefix is showing. The prefix stays hidden while the hint is expanded. Each visibility change
 * calls back into the owning text input layout. The prefix's padding follows the layout's edit
 * text and is recomputed on every measure pass and whenever the icon is shown or hidden.
 */
package com.google.android.material.textfield;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.ViewUtils;

import resources.ColorStateHelper;

import material.Dimens;
import material.Ids;
import material.Layouts;
import material.StyleableAttrs;

@SuppressLint("ViewConstructor")
class StartCompoundLayout extends LinearLayout {
    private final TextInputLayout textInputLayout;
    private final CheckableImageButton startIconView;
    private final TextView prefixTextView;
    /**
     * Holds null instead of an empty string, so a null check alone decides whether there is a
     * prefix to show.
     */
    private CharSequence prefixText;
    private ColorStateList startIconTintList;
    private PorterDuff.Mode startIconTintMode;
    /**
     * Kept so setStartIconOnClickListener can pass the current long-click listener along with the
     * new click listener.
     */
    private View.OnLongClickListener startIconOnLongClickListener;
    private boolean hintExpanded;

    StartCompoundLayout(TextInputLayout textInputLayout, TintTypedArray a) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        // 8 is View.GONE. The strip starts hidden until the icon or prefix setup makes it visible.
        setVisibility(8);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new FrameLayout.LayoutParams(-2, -1, Gravity.START));
        // Inflated without attaching. addView at the end adds it before the prefix, so the icon
        // always sits to the start of the prefix.
        startIconView = (CheckableImageButton) LayoutInflater.from(getContext()).inflate(Layouts.startIcon, this, false);
        IconHelper.d(startIconView);
        prefixTextView = new AppCompatTextView(getContext());
        initStartIcon(a);
        initPrefixTextView(a);
        addView(startIconView);
        addView(prefixTextView);
    }

    private void initPrefixTextView(TintTypedArray a) {
        prefixTextView.setVisibility(View.GONE);
        prefixTextView.setId(Ids.prefixText);
        prefixTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        ViewCompat.u0(prefixTextView, 1);
        setPrefixTextAppearance(a.n(StyleableAttrs.prefixTextAppearance, 0));
        // The color is set only when the attribute is present, so otherwise the text appearance's
        // color stays in effect.
        if (a.hasValue(StyleableAttrs.prefixTextColor)) {
            setPrefixTextColor(a.getColorStateList(StyleableAttrs.prefixTextColor));
        }
        // Set last, so the updateVisibility it triggers sees the finished prefix view.
        setPrefixText(a.p(StyleableAttrs.prefixText));
    }

    private void initStartIcon(TintTypedArray a) {
        if (ColorStateHelper.useCompactSpacing(getContext())) {
            androidx.core.view.MarginLayoutParamsCompat.c((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams(), 0);
        }
        // Clears both listeners before the drawable is applied, so a start icon without listeners
        // is the default.
        setStartIconOnClickListener(null);
        setStartIconOnLongClickListener(null);
        // The tint list and tint mode are read before the drawable, because setStartIconDrawable
        // applies them as soon as a drawable is present.
        if (a.hasValue(StyleableAttrs.startIconTint)) {
            startIconTintList = ColorStateHelper.getColorStateList(getContext(), a, StyleableAttrs.startIconTint);
        }
        if (a.hasValue(StyleableAttrs.startIconTintMode)) {
            startIconTintMode = ViewUtils.parseTintMode(a.k(StyleableAttrs.startIconTintMode, -1), null);
        }
        if (a.hasValue(StyleableAttrs.startIconDrawable)) {
            setStartIconDrawable(a.g(StyleableAttrs.startIconDrawable));
            if (a.hasValue(StyleableAttrs.startIconContentDescription)) {
                setStartIconContentDescription(a.p(StyleableAttrs.startIconContentDescription));
            }
            // The content description and the checkable flag are applied only when a drawable is
            // given. Checkable defaults to true.
            setStartIconCheckable(a.getBoolean(StyleableAttrs.startIconCheckable, true));
        }
    }

    private void updateVisibility() {
        // Example: prefix "$" with the hint expanded and the icon gone makes the whole strip GONE.
        // The same state with the icon visible shows the strip but keeps the prefix GONE.
        boolean visible = prefixText != null && !hintExpanded;
        boolean endVisible = startIconView.getVisibility() == 0 || visible;
        setVisibility(endVisible ? View.VISIBLE : View.GONE);
        prefixTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        textInputLayout.l0();
    }

    void setHintExpanded(boolean hintExpanded) {
        this.hintExpanded = hintExpanded;
        updateVisibility();
    }

    void setPrefixText(CharSequence prefixText) {
        // The view still receives the text as given, even empty, but only non-empty text counts as
        // a prefix.
        this.prefixText = TextUtils.isEmpty(prefixText) ? null : prefixText;
        prefixTextView.setText(prefixText);
        updateVisibility();
    }

    void setStartIconContentDescription(CharSequence startIconContentDescription) {
        // Compares references, not contents, so an equal but distinct CharSequence is still
        // applied.
        if (getStartIconContentDescription() != startIconContentDescription) {
            startIconView.setContentDescription(startIconContentDescription);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs on every measure pass, so the prefix padding keeps following the edit text's
        // padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePrefixPadding();
    }

    void setStartIconDrawable(Drawable startIconDrawable) {
        startIconView.setImageDrawable(startIconDrawable);
        // A non-null drawable shows and tints the icon. Null hides it and also drops its listeners
        // and content description.
        if (startIconDrawable != null) {
            IconHelper.a(textInputLayout, startIconView, startIconTintList, startIconTintMode);
            setStartIconVisible(true);
            applyStartIconTint();
        } else {
            setStartIconVisible(false);
            setStartIconOnClickListener(null);
            setStartIconOnLongClickListener(null);
            setStartIconContentDescription(null);
        }
    }

    void setStartIconOnLongClickListener(View.OnLongClickListener startIconOnLongClickListener) {
        this.startIconOnLongClickListener = startIconOnLongClickListener;
        IconHelper.g(startIconView, startIconOnLongClickListener);
    }

    void setStartIconTintList(ColorStateList startIconTintList) {
        // Compares references. The icon is updated only when a different list object is passed.
        if (this.startIconTintList != startIconTintList) {
            this.startIconTintList = startIconTintList;
            IconHelper.a(textInputLayout, startIconView, startIconTintList, startIconTintMode);
        }
    }

    void setStartIconTintMode(PorterDuff.Mode startIconTintMode) {
        if (this.startIconTintMode != startIconTintMode) {
            this.startIconTintMode = startIconTintMode;
            IconHelper.a(textInputLayout, startIconView, startIconTintList, startIconTintMode);
        }
    }

    void setStartIconVisible(boolean visible) {
        // Does nothing if the icon is already in the requested state. Otherwise padding is updated
        // before visibility, because the prefix's start padding depends on whether the icon shows.
        if (isStartIconVisible() != visible) {
            startIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfoCompat info) {
        // Which view the accessibility info is tied to depends on whether the prefix text is
        // currently visible.
        if (prefixTextView.getVisibility() == View.VISIBLE) {
            info.m0(prefixTextView);
            info.B0(prefixTextView);
        } else {
            info.B0(startIconView);
        }
    }

    void updatePrefixPadding() {
        EditText editText = textInputLayout.editText;
        // Before the edit text is attached there is nothing to align to, so the padding is left
        // unchanged.
        if (editText == null) {
            return;
        }
        int start;
        // A visible icon already provides the start inset, so the prefix gets zero start padding.
        // Otherwise the start padding is taken from the edit text. Top and bottom match the edit
        // text's compound padding, and end uses the prefixPaddingEnd dimension.
        if (isStartIconVisible()) {
            start = 0;
        } else {
            start = ViewCompat.J(editText);
        }
        ViewCompat.H0(prefixTextView, start, editText.getCompoundPaddingTop(), getContext().getResources().getDimensionPixelSize(Dimens.prefixPaddingEnd), editText.getCompoundPaddingBottom());
    }

    CharSequence getPrefixText() {
        return prefixText;
    }

    ColorStateList getPrefixTextColors() {
        return prefixTextView.getTextColors();
    }

    TextView getPrefixTextView() {
        return prefixTextView;
    }

    CharSequence getStartIconContentDescription() {
        return startIconView.getContentDescription();
    }

    Drawable getStartIconDrawable() {
        return startIconView.getDrawable();
    }

    boolean isStartIconVisible() {
        return startIconView.getVisibility() == View.VISIBLE;
    }

    void applyStartIconTint() {
        IconHelper.c(textInputLayout, startIconView, startIconTintList);
    }

    void setPrefixTextAppearance(int prefixTextAppearance) {
        androidx.core.widget.TextViewCompat.o(prefixTextView, prefixTextAppearance);
    }

    void setPrefixTextColor(ColorStateList prefixTextColor) {
        prefixTextView.setTextColor(prefixTextColor);
    }

    void setStartIconCheckable(boolean startIconCheckable) {
        startIconView.setCheckable(startIconCheckable);
    }

    void setStartIconOnClickListener(View.OnClickListener startIconOnClickListener) {
        // Passes the stored long-click listener together with the new click listener, so both are
        // set on the icon together.
        IconHelper.f(startIconView, startIconOnClickListener, startIconOnLongClickListener);
    }
}
