package vellador;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevan.up7723.sdk.obb.bean.Status;

/**
 * Blocking download and unzip dialog built in code. View changes go through the handler on the
 * main looper.
 */
public final class DownloadDialog {
    public String message;
    public long bytesDone = 0;
    public long bytesTotal = 0;
    public final Context context;
    public final Handler handler;
    public final ResumeAction listener;
    public ProgressBarView progressBar;
    public Status status;
    public TextView titleView;
    public ProgressDialog progressDialog;
    public RelativeLayout progressContainer;
    public TextView detailView;
    public TextView percentView;
    public TextView warningView;
    public LinearLayout buttonRow;
    public TextView exitButton;
    public TextView confirmButton;

    public DownloadDialog(Context context, Status status, ResumeAction cancelExecutor) {
        // Uses the main looper so that tasks posted from worker threads touch views on the UI
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.status = status;
        this.listener = cancelExecutor;
        LinearLayout linearLayout = new LinearLayout(context);
        // Vertical column centred horizontally. Children stack in the order they are added.
        linearLayout.setOrientation(1);
        linearLayout.setGravity(1);
        linearLayout.setPadding(0, 0, 0, DataUtils.dpToPx(10.0f));
        linearLayout.setBackgroundDrawable(DrawableUtils.createRoundRect(-1, DataUtils.dpToRadius(15.0f)));
        TextView textView = new TextView(context);
        this.titleView = textView;
        // Views take their ids from their hash codes so the RelativeLayout rules below can refer
        // to them.
        textView.setId(textView.hashCode());
        this.titleView.setTextSize(16.0f);
        this.titleView.setTextColor(-13421773);
        this.titleView.getPaint().setFakeBoldText(true);
        this.titleView.setIncludeFontPadding(false);
        Status status2 = this.status;
        if (status2 == Status.DOWNLOADING) {
            this.titleView.setText("正在为你下载游戏所需数据");
        } else if (status2 == Status.UNZIPPING) {
            this.titleView.setText("文件解压中，请耐心等待");
        } else {
            this.titleView.setText("数据下载完成，祝你游戏愉快");
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        marginLayoutParams.setMargins(0, DataUtils.dpToPx(30.0f), 0, 0);
        linearLayout.addView(this.titleView, marginLayoutParams);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        this.progressContainer = relativeLayout;
        relativeLayout.setId(relativeLayout.hashCode());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        linearLayout.addView(this.progressContainer, layoutParams);
        ProgressBarView progressBarView = new ProgressBarView(context);
        this.progressBar = progressBarView;
        progressBarView.setId(progressBarView.hashCode());
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, DataUtils.dpToPx(5.0f));
        layoutParams2.addRule(3, this.titleView.getId());
        layoutParams2.setMargins(DataUtils.dpToPx(30.0f), DataUtils.dpToPx(12.5f), DataUtils.dpToPx(30.0f), 0);
        this.progressBar.setMax(100);
        this.progressBar.setProgress(0);
        this.progressContainer.addView(this.progressBar, layoutParams2);
        TextView textView2 = new TextView(context);
        this.detailView = textView2;
        textView2.setId(textView2.hashCode());
        this.detailView.setTextSize(12.0f);
        this.detailView.setTextColor(-10066330);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams3.addRule(3, this.progressBar.getId());
        layoutParams3.setMargins(DataUtils.dpToPx(30.0f), DataUtils.dpToPx(5.0f), 0, 0);
        this.progressContainer.addView(this.detailView, layoutParams3);
        TextView textView3 = new TextView(context);
        this.percentView = textView3;
        textView3.setId(textView3.hashCode());
        // Starts at zero. ProgressUpdateTask rewrites it as downloaded/total or as a percentage.
        this.percentView.setText("0%");
        this.percentView.setTextSize(12.0f);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams4.addRule(3, this.progressBar.getId());
        // The percentage sits under the bar on the right, and the detail text on the left.
        layoutParams4.addRule(11);
        layoutParams4.setMargins(0, DataUtils.dpToPx(5.0f), DataUtils.dpToPx(30.0f), 0);
        this.percentView.setTextColor(-14435729);
        this.progressContainer.addView(this.percentView, layoutParams4);
        TextView textView4 = new TextView(context);
        this.warningView = textView4;
        textView4.setId(textView4.hashCode());
        this.warningView.setTextSize(13.0f);
        this.warningView.setTextColor(-10066330);
        this.warningView.setText("部分游戏可能需要重启游戏后生效");
        // Hidden until showStatus displays a message.
        this.warningView.setVisibility(8);
        ViewGroup.MarginLayoutParams marginLayoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        marginLayoutParams2.setMargins(0, 0, 0, DataUtils.dpToPx(10.0f));
        linearLayout.addView(this.warningView, marginLayoutParams2);
        LinearLayout linearLayout2 = new LinearLayout(context);
        this.buttonRow = linearLayout2;
        linearLayout2.setId(linearLayout2.hashCode());
        this.buttonRow.setOrientation(0);
        ViewGroup.MarginLayoutParams marginLayoutParams3 = new LinearLayout.LayoutParams(DataUtils.dpToPx(200.0f), DataUtils.dpToPx(40.0f));
        marginLayoutParams3.setMargins(0, DataUtils.dpToPx(20.0f), 0, 0);
        linearLayout.addView(this.buttonRow, marginLayoutParams3);
        TextView textView5 = new TextView(context);
        this.exitButton = textView5;
        textView5.setId(textView5.hashCode());
        this.exitButton.setText("退出游戏");
        this.exitButton.setTextColor(-1);
        this.exitButton.setTextSize(15.0f);
        this.exitButton.setGravity(17);
        this.exitButton.setBackgroundDrawable(DrawableUtils.createRoundRect(-4012596, DataUtils.dpToRadius(20.0f)));
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(0, -1);
        layoutParams5.weight = 1.0f;
        // The exit button stays hidden unless showStatus is called with mode 1.
        this.exitButton.setVisibility(8);
        layoutParams5.setMargins(0, 0, DataUtils.dpToPx(10.0f), 0);
        this.buttonRow.addView(this.exitButton, layoutParams5);
        TextView textView6 = new TextView(context);
        this.confirmButton = textView6;
        textView6.setId(textView6.hashCode());
        this.confirmButton.setText("退出游戏");
        this.confirmButton.setTextColor(-1);
        this.confirmButton.setTextSize(15.0f);
        this.confirmButton.setGravity(17);
        this.confirmButton.setBackgroundDrawable(DrawableUtils.createRoundRect(-14435729, DataUtils.dpToRadius(20.0f)));
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(0, -1);
        layoutParams6.weight = 1.0f;
        this.buttonRow.addView(this.confirmButton, layoutParams6);
        // Before showStatus runs, the confirm button exits the app. showStatus replaces this
        // listener.
        this.confirmButton.setOnClickListener(new CancelClickListener(this));
        TextView textView7 = new TextView(context);
        textView7.setId(textView7.hashCode());
        textView7.setTextSize(11.0f);
        textView7.setText("为保证下载稳定性，请不要将游戏后台运行");
        textView7.setTextColor(-10066330);
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams7.addRule(14);
        layoutParams7.addRule(3, this.buttonRow.getId());
        layoutParams7.topMargin = DataUtils.dpToPx(10.0f);
        layoutParams7.leftMargin = DataUtils.dpToPx(20.0f);
        layoutParams7.rightMargin = DataUtils.dpToPx(20.0f);
        // The footer hint sits at the bottom of the column.
        linearLayout.addView(textView7, layoutParams7);
        ProgressDialog progressDialog = new ProgressDialog(context);
        this.progressDialog = progressDialog;
        // Not cancelable, so the back key cannot close it. Only the buttons or a DialogTask can.
        progressDialog.setCancelable(false);
        // setContentView comes after show, once the dialog's own onCreate has run, so its layout
        // does not overwrite this one. The dialog is dismissed right after and stays hidden until
        // shown again, for example by a type 0 DialogTask.
        this.progressDialog.show();
        this.progressDialog.setContentView(linearLayout);
        Window window = this.progressDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams8 = new WindowManager.LayoutParams();
            layoutParams8.copyFrom(window.getAttributes());
            // Fixed width of 300 dp, with the height wrapping the content.
            layoutParams8.width = DataUtils.dpToPx(300.0f);
            layoutParams8.height = -2;
            window.setAttributes(layoutParams8);
        }
        this.progressDialog.dismiss();
    }

    /**
     * Finishes the app's tasks, then always exits the process, even when no ActivityManager is
     * available.
     */
    public static void exitApp(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager != null) {
            for (ActivityManager.AppTask appTask : activityManager.getAppTasks()) {
                // Below API 23 the top activity is not checked, so every task is finished.
                if (Build.VERSION.SDK_INT >= 23) {
                    ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
                    if (taskInfo == null) continue;
                    ComponentName componentName = taskInfo.topActivity;
                    if (componentName == null) continue;
                    String className = componentName.getClassName();
                    componentName.getPackageName();
                    Log.e("当前所有任务栈", className);
                    // Tasks whose top activity class name contains this package string are left
                    // running.
                    if (className.contains("com.upgadata.up7723.game")) continue;
                }
                appTask.finishAndRemoveTask();
            }
        }
        System.exit(0);
    }

    /**
     * Uses binary units with two decimals: 1023 gives "1023 B" and 1536 gives "1.50 KB". The
     * decimal separator follows the default locale.
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double kb = bytes / 1024.0d;
        if (kb < 1024.0d) {
            return String.format("%.2f KB", Double.valueOf(kb));
        }
        double mb = kb / 1024.0d;
        if (mb < 1024.0d) {
            return String.format("%.2f MB", Double.valueOf(mb));
        }
        return String.format("%.2f GB", Double.valueOf(mb / 1024.0d));
    }

    public final void showStatus(String title, String message, String buttonText, int mode) {
        // Swaps the progress area for a message with buttons.
        this.progressContainer.setVisibility(8);
        this.warningView.setVisibility(0);
        this.buttonRow.setVisibility(0);
        this.titleView.setText(title);
        this.warningView.setText(message);
        this.confirmButton.setText(buttonText);
        // Mode 1 adds the exit button. Mode 2 hides the whole button row, so none of its buttons
        // can be clicked.
        if (mode == 1) {
            this.exitButton.setVisibility(0);
            this.exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    DownloadDialog.exitApp(DownloadDialog.this.context);
                }
            });
        } else {
            // Any mode other than 1 hides the exit button.
            this.exitButton.setVisibility(8);
        }
        if (mode == 2) {
            this.buttonRow.setVisibility(8);
        }
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The dismiss is posted, so it runs on the main thread after onConfirm returns.
                DownloadDialog.this.handler.post(new DialogTask(DownloadDialog.this, 1));
                DownloadDialog.this.listener.onConfirm();
            }
        });
    }
}
