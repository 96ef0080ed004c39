/*
 * Smaller variant of the five-star rating widget, with its own layout and small star images, that
 * reports one picked rating through a listener. Each star image uses this view as its click
 * handler. onClick maps the star id to a count from 1 to 5, repaints through setStarNum and
 * notifies the listener. Unlike StarEvaluate, input starts disabled: clicks are ignored until
 * setClickAbility(true) is called, and the first accepted click disables input again. setCurStar
 * only repaints.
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

public class StarEvaluateSmall extends RelativeLayout implements View.OnClickListener {

    /**
     * Callback receiving the chosen star count, from 1 to 5. It is a separate type from
     * StarEvaluate's interface of the same shape.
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
     * Gate for star clicks; while it is false, onClick returns at once.
     */
    private boolean mClickAbility;

    public StarEvaluateSmall(Context context) {
        super(context);
        init(context);
    }

    public StarEvaluateSmall(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StarEvaluateSmall(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.stat_evaluate_small, this);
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
        // Starts false, so a newly built widget only displays a rating until a caller enables
        // clicks.
        mClickAbility = false;
    }

    /**
     * Paints stars 1 to num with the small _n image and the others with the small _d image; 2
     * gives two _n and three _d. A num outside 1 to 5 repaints nothing, so the previous state
     * stays visible.
     */
    private void setStarNum(int num) {
        if (num == 1) {
            star1.setImageResource(R.drawable.message_fault_star_evaluated_small_n);
            star2.setImageResource(R.drawable.message_fault_star_evaluated_small_d);
            star3.setImageResource(R.drawable.message_fault_star_evaluated_small_d);
            star4.setImageResource(R.drawable.message_fault_star_evaluated_small_d);
            star5.setImageResource(R.drawable.message_fault_star_evaluated_small_d);
        } else if (num == 2) {
            star1.setImageResource(R.drawable.message_fault_star_evaluated_small_n);
            star2.setImageResource(R.drawable.message_fault_star_evaluated_small_n);
            star3.setImageResource(R.drawable.message_fault_star_evaluated_small_d);
            star4.setImageResource(R.drawable.message_fault_star_evaluated_small_d);
            star5.setImageResource(R.drawable.message_fault_star_evaluated_small_d);
        } else if (num == 3) {
            star1.setImageResource(R.drawable.message_fault_star_evaluated_small_n);
            star2.setImageResource(R.drawable.message_fault_star_evaluated_small_n);
            star3.setImageResource(R.drawable.message_fault_star_evaluated_small_n);
            star4.setImageResource(R.drawable.message_fault_star_evaluated_small_d);
            star5.setImageResource(R.drawable.message_fault_star_evaluated_small_d);
        } else if (num == 4) {
            star1.setImageResource(R.drawable.message_fault_star_evaluated_small_n);
            star2.setImageResource(R.drawable.message_fault_star_evaluated_small_n);
            star3.setImageResource(R.drawable.message_fault_star_evaluated_small_n);
            star4.setImageResource(R.drawable.message_fault_star_evaluated_small_n);
            star5.setImageResource(R.drawable.message_fault_star_evaluated_small_d);
        } else if (num == 5) {
            star1.setImageResource(R.drawable.message_fault_star_evaluated_small_n);
            star2.setImageResource(R.drawable.message_fault_star_evaluated_small_n);
            star3.setImageResource(R.drawable.message_fault_star_evaluated_small_n);
            star4.setImageResource(R.drawable.message_fault_star_evaluated_small_n);
            star5.setImageResource(R.drawable.message_fault_star_evaluated_small_n);
        }
    }

    @Override
    public void onClick(View v) {
        // Accepts at most one click each time input is enabled. The flag is cleared before the id
        // is checked, so after one tap, even one that matches no star, further taps return here.
        if (mClickAbility) {
            mClickAbility = false;
        } else {
            return;
        }
        int id = v.getId();
        if (id == R.id.star1) {
            setStarNum(1);
            // Repainting happens before the callback and regardless of it; with no listener set,
            // the choice is only shown.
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

    /**
     * Call with true to let the user pick a rating. It must be called again after each accepted
     * click to take another one.
     */
    public void setClickAbility(boolean ability) {
        mClickAbility = ability;
    }

    /**
     * Repaints to the given count without calling the listener or touching the click flag.
     */
    public void setCurStar(int star){
        setStarNum(star);
    }
}
