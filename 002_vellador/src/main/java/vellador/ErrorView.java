/*
 * Builds the error dialog's content in code: a vertical, centred, white card with rounded corners,
 * holding the title, the message and a fixed-size retry button whose click calls
 * listener.onRetry().
 */
package vellador;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The error dialog's content: its title, the message and a retry button. */
public final class ErrorView extends LinearLayout {
    public interface Listener {
        void onRetry();
    }

    public final TextView retryButton;

    public ErrorView(Context context, String title, String message, Listener listener) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 20 dp is converted to pixels for the current density and used on all four sides; half of
        // it goes above and below the message.
        int pad = DataUtils.dpToPx(20.0f);
        setPadding(pad, pad, pad, pad);
        setBackground(DrawableUtils.createRoundRect(Color.WHITE, DataUtils.dpToRadius(15.0f)));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(16.0f);
        titleView.setTextColor(-13421773);
        addView(titleView);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(13.0f);
        messageView.setTextColor(-10066330);
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        addView(messageView);
        retryButton = new TextView(context);
        retryButton.setText("重试");
        retryButton.setTextColor(Color.WHITE);
        retryButton.setTextSize(15.0f);
        retryButton.setGravity(Gravity.CENTER);
        retryButton.setBackground(DrawableUtils.createRoundRect(-14435729, DataUtils.dpToRadius(20.0f)));
        retryButton.setOnClickListener(view -> listener.onRetry());
        // The retry button is 200 × 40 dp, converted to pixels.
        addView(retryButton, new LayoutParams(DataUtils.dpToPx(200.0f), DataUtils.dpToPx(40.0f)));
    }
}
