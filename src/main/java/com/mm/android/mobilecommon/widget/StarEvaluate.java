/*
 * Five-star rating widget that lets the user pick a rating once and reports it through a listener.
 * Each of the five star images uses this view as its click handler. onClick maps the clicked
 * star's id to a count from 1 to 5, repaints the stars through setStarNum and notifies the
 * listener. The flag mClickAbility gates input: it starts true here, the first accepted click
 * clears it, and only setClickAbility can set it again. setCurStar repaints without touching the
 * flag or the listener.
 */
package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.mm.android.mobilecommon.R;

public class StarEvaluate extends RelativeLayout implements View.OnClickListener {

    /**
     * Callback receiving the chosen star count, from 1 to 5.
     */
    public interface OnStarClickListener {
        void OnStarClickListenerResult(int curIndex);
    }

    private OnStarClickListener mListener;

    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;

    /**
     * True while the next star click will be accepted; onClick clears it after one click.
     */
    private boolean mClickAbility;

    public StarEvaluate(Context context) {
        super(context);
        init(context);
    }

    public StarEvaluate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StarEvaluate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaches the layout's children to this view. Each star id must exist in that layout,
        // because a null lookup would make the listener setup below throw.
        LayoutInflater.from(context).inflate(R.layout.stat_evaluate, this);
        star1 = findViewById(R.id.star1);
        star2 = findViewById(R.id.star2);
        star3 = findViewById(R.id.star3);
        star4 = findViewById(R.id.star4);
        star5 = findViewById(R.id.star5);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        mClickAbility = true;
    }

    /**
     * Fills the first num stars with the _n image and the rest with the _d image; 3 gives three _n
     * and two _d. Any value outside 1 to 5, including 0, leaves all five images unchanged.
     */
    private void setStarNum(int num) {
        if (num == 1) {
            star1.setImageResource(R.drawable.message_fault_star_evaluated_n);
            star2.setImageResource(R.drawable.message_fault_star_evaluated_d);
            star3.setImageResource(R.drawable.message_fault_star_evaluated_d);
            star4.setImageResource(R.drawable.message_fault_star_evaluated_d);
            star5.setImageResource(R.drawable.message_fault_star_evaluated_d);
        } else if (num == 2) {
            star1.setImageResource(R.drawable.message_fault_star_evaluated_n);
            star2.setImageResource(R.drawable.message_fault_star_evaluated_n);
            star3.setImageResource(R.drawable.message_fault_star_evaluated_d);
            star4.setImageResource(R.drawable.message_fault_star_evaluated_d);
            star5.setImageResource(R.drawable.message_fault_star_evaluated_d);
        } else if (num == 3) {
            star1.setImageResource(R.drawable.message_fault_star_evaluated_n);
            star2.setImageResource(R.drawable.message_fault_star_evaluated_n);
            star3.setImageResource(R.drawable.message_fault_star_evaluated_n);
            star4.setImageResource(R.drawable.message_fault_star_evaluated_d);
            star5.setImageResource(R.drawable.message_fault_star_evaluated_d);
        } else if (num == 4) {
            star1.setImageResource(R.drawable.message_fault_star_evaluated_n);
            star2.setImageResource(R.drawable.message_fault_star_evaluated_n);
            star3.setImageResource(R.drawable.message_fault_star_evaluated_n);
            star4.setImageResource(R.drawable.message_fault_star_evaluated_n);
            star5.setImageResource(R.drawable.message_fault_star_evaluated_d);
        } else if (num == 5) {
            star1.setImageResource(R.drawable.message_fault_star_evaluated_n);
            star2.setImageResource(R.drawable.message_fault_star_evaluated_n);
            star3.setImageResource(R.drawable.message_fault_star_evaluated_n);
            star4.setImageResource(R.drawable.message_fault_star_evaluated_n);
            star5.setImageResource(R.drawable.message_fault_star_evaluated_n);
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing the flag before handling makes the widget one-shot: a second tap, even on
        // another star, returns here until setClickAbility(true) is called. The flag is cleared
        // even when the clicked view matches no star id.
        if (mClickAbility) {
            mClickAbility = false;
        } else {
            return;
        }
        int id = v.getId();
        if (id == R.id.star1) {
            setStarNum(1);
            // The listener is optional, and the stars are repainted whether or not one is set.
            if (mListener != null) {
                mListener.OnStarClickListenerResult(1);
            }
        } else if (id == R.id.star2) {
            setStarNum(2);
            if (mListener != null) {
                mListener.OnStarClickListenerResult(2);
            }
        } else if (id == R.id.star3) {
            setStarNum(3);
            if (mListener != null) {
                mListener.OnStarClickListenerResult(3);
            }
        } else if (id == R.id.star4) {
            setStarNum(4);
            if (mListener != null) {
                mListener.OnStarClickListenerResult(4);
            }
        } else if (id == R.id.star5) {
            setStarNum(5);
            if (mListener != null) {
                mListener.OnStarClickListenerResult(5);
            }
        }
    }

    public void setStarListener(OnStarClickListener listener) {
        mListener = listener;
    }

    public void setClickAbility(boolean ability) {
        mClickAbility = ability;
    }

    /**
     * Shows a rating set by code, without notifying the listener or changing whether clicks are
     * accepted.
     */
    public void setCurStar(int star){
        setStarNum(star);
    }
}
