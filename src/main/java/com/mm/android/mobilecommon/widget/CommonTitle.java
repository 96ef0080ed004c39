/*
 * A RelativeLayout that inflates its own title-bar layout, keeps the child views, and routes every
 * tap to one onClick, which turns view ids into the numbers 0 to 3 for the listener. The right
 * slot has two views, a text and an image, and showing one always hides the other. The int setters
 * take resource ids, where 0 means hide for the icons and the right text, and means an empty title
 * for the centre. setTitleEnabled and setTitleSelected use the same numbers, through viewsOf.
 */
package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.mobilecommon.R;

/**
 * Title bar: a left icon, a centre title, a right text or icon and a second right icon, with a
 * line along the bottom. A tap on an element reports its id: 0 left, 1 centre, 2 right, 3 second
 * right.
 */
public class CommonTitle extends RelativeLayout implements View.OnClickListener {

    /**
     * Values passed to OnTitleClickListener and accepted by setTitleEnabled and setTitleSelected.
     */
    public static final int ID_LEFT = 0;
    public static final int ID_CENTER = 1;
    public static final int ID_RIGHT = 2;
    public static final int ID_RIGHT_2 = 3;

    private ImageView mTitleLeft;
    private TextView mTitleCenter;
    private TextView mTitleRightText;
    private ImageView mTitleRightImage;
    private ImageView mTitleRight2;
    private View mBottomLine;

    private OnTitleClickListener mListener;

    public CommonTitle(Context context) {
        this(context, null);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view attaches the layout's children to it, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_common_title, this);
        mTitleLeft = findViewById(R.id.common_title_left);
        mTitleCenter = findViewById(R.id.common_title_center);
        mTitleRightText = findViewById(R.id.common_title_right_text);
        mTitleRightImage = findViewById(R.id.common_title_right_image);
        mTitleRight2 = findViewById(R.id.common_title_right2);
        mBottomLine = findViewById(R.id.common_title_bottom_line);
        mTitleLeft.setOnClickListener(this);
        mTitleCenter.setOnClickListener(this);
        mTitleRightText.setOnClickListener(this);
        mTitleRightImage.setOnClickListener(this);
        mTitleRight2.setOnClickListener(this);
    }

    /**
     * Sets the left icon, the right text and the centre title; 0 hides that element.
     */
    public void initView(int leftIcon, int rightText, int centerText) {
        // Right text 0 hides only the text; a right image shown earlier stays as it was.
        setTitleLeft(leftIcon);
        setTitleRight(rightText);
        setTitleCenter(centerText);
    }

    public void setTitleLeft(int leftIcon) {
        setIconLeft(leftIcon);
    }

    public void setIconLeft(int leftIcon) {
        if (leftIcon == 0) {
            mTitleLeft.setVisibility(GONE);
        } else {
            mTitleLeft.setVisibility(VISIBLE);
            mTitleLeft.setImageResource(leftIcon);
        }
    }

    public void setTitleCenter(int centerText) {
        if (centerText == 0) {
            // 0 empties the title but keeps it visible, unlike the icon setters, which hide their
            // view.
            mTitleCenter.setText("");
        } else {
            mTitleCenter.setText(centerText);
        }
    }

    public void setTitleTextCenter(String text) {
        mTitleCenter.setText(text);
    }

    public void setTitleTextCenter(int text) {
        mTitleCenter.setText(text);
    }

    /**
     * Showing the text hides the image so the two never overlap; 0 hides just the text.
     */
    public void setTitleRight(int rightText) {
        if (rightText == 0) {
            mTitleRightText.setVisibility(GONE);
        } else {
            mTitleRightImage.setVisibility(GONE);
            mTitleRightText.setVisibility(VISIBLE);
            mTitleRightText.setText(rightText);
        }
    }

    /**
     * The image counterpart of setTitleRight: showing it hides the text, and 0 hides just the
     * image.
     */
    public void setIconRight(int rightIcon) {
        if (rightIcon == 0) {
            mTitleRightImage.setVisibility(GONE);
        } else {
            mTitleRightText.setVisibility(GONE);
            mTitleRightImage.setVisibility(VISIBLE);
            mTitleRightImage.setImageResource(rightIcon);
        }
    }

    public void setIconRight2(int rightIcon) {
        if (rightIcon == 0) {
            mTitleRight2.setVisibility(GONE);
        } else {
            mTitleRight2.setVisibility(VISIBLE);
            mTitleRight2.setImageResource(rightIcon);
        }
    }

    public void setTextColorCenter(int colorRes) {
        // Takes a color resource id and uses its state list, so pressed or disabled colours in
        // that resource apply.
        mTitleCenter.setTextColor(getResources().getColorStateList(colorRes, getContext().getTheme()));
    }

    public void setTextColorRight(int colorRes) {
        mTitleRightText.setTextColor(getResources().getColorStateList(colorRes, getContext().getTheme()));
    }

    public void setVisibleRight(int visibility) {
        // The text wins whenever it holds characters, even while hidden; otherwise the image gets
        // the visibility.
        if (mTitleRightText.getText().length() > 0) {
            mTitleRightText.setVisibility(visibility);
        } else {
            mTitleRightImage.setVisibility(visibility);
        }
    }

    /**
     * Enables or disables the element with the given id (0 left, 1 centre, 2 right, 3 second
     * right).
     */
    public void setTitleEnabled(boolean enabled, int id) {
        for (View view : viewsOf(id)) {
            view.setEnabled(enabled);
        }
    }

    /**
     * Selects or unselects the element with the given id (0 left, 1 centre, 2 right, 3 second
     * right).
     */
    public void setTitleSelected(boolean selected, int id) {
        for (View view : viewsOf(id)) {
            view.setSelected(selected);
        }
    }

    /**
     * Id 2 covers both right views, so enabling or selecting the right slot reaches whichever is
     * shown; an unknown id gives an empty array and the callers do nothing.
     */
    private View[] viewsOf(int id) {
        switch (id) {
            case ID_LEFT:
                return new View[]{mTitleLeft};
            case ID_CENTER:
                return new View[]{mTitleCenter};
            case ID_RIGHT:
                return new View[]{mTitleRightText, mTitleRightImage};
            case ID_RIGHT_2:
                return new View[]{mTitleRight2};
            default:
                return new View[0];
        }
    }

    public void setVisibleBottom(int visibility) {
        mBottomLine.setVisibility(visibility);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener every tap is ignored.
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.common_title_left) {
            mListener.onCommonTitleClick(ID_LEFT);
        } else if (id == R.id.common_title_center) {
            mListener.onCommonTitleClick(ID_CENTER);
        } else if (id == R.id.common_title_right_text || id == R.id.common_title_right_image) {
            mListener.onCommonTitleClick(ID_RIGHT);
        } else if (id == R.id.common_title_right2) {
            mListener.onCommonTitleClick(ID_RIGHT_2);
        }
    }

    public interface OnTitleClickListener {
        void onCommonTitleClick(int id);
    }
}
