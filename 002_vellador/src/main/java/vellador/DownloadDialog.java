/*
 * Builds the whole download dialog in code and keeps every view in public fields, so other
 * runnables can drive it later. The constructor lays out a white rounded column. In order, it
 * holds a title, a progress area (bar, detail text and percent label), a hidden message line, a
 * button row and a hint. It shows and then dismisses the ProgressDialog once so the content and
 * width are applied. After that, DialogTask shows or hides it and retitles it from status, and
 * ProgressUpdateTask writes into the bar and percent label. showStatus swaps the progress area for
 * a message with buttons.
 */
package vellador;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevan.up7723.sdk.obb.bean.Status;

public final class DownloadDialog {
    public String speedText;
    public long lastSampleTime = 0;
    public long lastSampleBytes = 0;
    public final Context context;
    /**
     * Bound to the main looper, so anything posted here, such as the DialogTask from the confirm
     * button, touches views on the UI thread.
     */
    public final Handler handler;
    /**
     * Receives onConfirm when the confirm button is pressed, after showStatus has installed its
     * listener.
     */
    public final ResumeAction listener;
    public ProgressBarView progressBar;
    /**
     * DialogTask reads this to pick the title text, so it must be updated before a title refresh
     * is posted.
     */
    public Status status;
    public TextView titleView;
    /**
     * The window that holds everything: its default content is replaced by the column built in the
     * constructor.
     */
    public ProgressDialog progressDialog;
    public RelativeLayout progressContainer;
    public TextView detailView;
    public TextView percentView;
    public TextView warningView;
    public LinearLayout buttonRow;
    public TextView exitButton;
    public TextView confirmButton;

    public DownloadDialog(Context context, Status status, ResumeAction listener) {
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.status = status;
        this.listener = listener;
        // Root of the content. Every other view goes into this column or into the RelativeLayout
        // inside it.
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(0, 0, 0, DataUtils.dpToPx(10.0f));
        column.setBackgroundDrawable(DrawableUtils.createRoundRect(Color.WHITE, DataUtils.dpToRadius(15.0f)));
        TextView title = new TextView(context);
        this.titleView = title;
        // Ids come from hashCode so that RelativeLayout rules such as BELOW can name sibling views
        // by id.
        title.setId(title.hashCode());
        this.titleView.setTextSize(16.0f);
        this.titleView.setTextColor(-13421773);
        this.titleView.getPaint().setFakeBoldText(true);
        this.titleView.setIncludeFontPadding(false);
        if (status == Status.DOWNLOADING) {
            this.titleView.setText("正在为你下载游戏所需数据");
        } else if (status == Status.UNZIPPING) {
            this.titleView.setText("文件解压中，请耐心等待");
        } else {
            this.titleView.setText("数据下载完成，祝你游戏愉快");
        }
        ViewGroup.MarginLayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, DataUtils.dpToPx(30.0f), 0, 0);
        column.addView(this.titleView, titleParams);
        RelativeLayout container = new RelativeLayout(context);
        this.progressContainer = container;
        container.setId(container.hashCode());
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        column.addView(this.progressContainer, containerParams);
        ProgressBarView bar = new ProgressBarView(context);
        this.progressBar = bar;
        bar.setId(bar.hashCode());
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DataUtils.dpToPx(5.0f));
        barParams.addRule(RelativeLayout.BELOW, this.titleView.getId());
        barParams.setMargins(DataUtils.dpToPx(30.0f), DataUtils.dpToPx(12.5f), DataUtils.dpToPx(30.0f), 0);
        // The bar runs from 0 to 100. ProgressUpdateTask feeds it a percentage truncated to an
        // int.
        this.progressBar.setMax(100);
        this.progressBar.setProgress(0);
        this.progressContainer.addView(this.progressBar, barParams);
        TextView detail = new TextView(context);
        this.detailView = detail;
        detail.setId(detail.hashCode());
        this.detailView.setTextSize(12.0f);
        this.detailView.setTextColor(-10066330);
        RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The detail text and the percent label both sit below the bar. Detail keeps the left
        // margin and percent is pinned to the right edge, so they share one line.
        detailParams.addRule(RelativeLayout.BELOW, this.progressBar.getId());
        detailParams.setMargins(DataUtils.dpToPx(30.0f), DataUtils.dpToPx(5.0f), 0, 0);
        this.progressContainer.addView(this.detailView, detailParams);
        TextView percent = new TextView(context);
        this.percentView = percent;
        percent.setId(percent.hashCode());
        this.percentView.setText("0%");
        this.percentView.setTextSize(12.0f);
        RelativeLayout.LayoutParams percentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        percentParams.addRule(RelativeLayout.BELOW, this.progressBar.getId());
        percentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        percentParams.setMargins(0, DataUtils.dpToPx(5.0f), DataUtils.dpToPx(30.0f), 0);
        // This is the same colour the confirm button's background uses, and ProgressUpdateTask
        // sets it again while unzipping.
        this.percentView.setTextColor(-14435729);
        this.progressContainer.addView(this.percentView, percentParams);
        TextView warning = new TextView(context);
        this.warningView = warning;
        warning.setId(warning.hashCode());
        this.warningView.setTextSize(13.0f);
        this.warningView.setTextColor(-10066330);
        this.warningView.setText("部分游戏可能需要重启游戏后生效");
        // Starts hidden. showStatus makes it visible and puts its message here.
        this.warningView.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams warningParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        warningParams.setMargins(0, 0, 0, DataUtils.dpToPx(10.0f));
        column.addView(this.warningView, warningParams);
        LinearLayout buttonRowLayout = new LinearLayout(context);
        this.buttonRow = buttonRowLayout;
        buttonRowLayout.setId(buttonRowLayout.hashCode());
        this.buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // The row is a fixed 200 by 40 dp. Both buttons have weight 1, so they split the width,
        // with a 10 dp gap when both show.
        ViewGroup.MarginLayoutParams rowParams = new LinearLayout.LayoutParams(DataUtils.dpToPx(200.0f), DataUtils.dpToPx(40.0f));
        rowParams.setMargins(0, DataUtils.dpToPx(20.0f), 0, 0);
        column.addView(this.buttonRow, rowParams);
        TextView exit = new TextView(context);
        this.exitButton = exit;
        exit.setId(exit.hashCode());
        this.exitButton.setText("退出游戏");
        this.exitButton.setTextColor(Color.WHITE);
        this.exitButton.setTextSize(15.0f);
        this.exitButton.setGravity(Gravity.CENTER);
        this.exitButton.setBackgroundDrawable(DrawableUtils.createRoundRect(-4012596, DataUtils.dpToRadius(20.0f)));
        LinearLayout.LayoutParams exitParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        exitParams.weight = 1.0f;
        // Starts hidden. Only showStatus with mode 1 reveals it and gives it a click listener.
        this.exitButton.setVisibility(View.GONE);
        exitParams.setMargins(0, 0, DataUtils.dpToPx(10.0f), 0);
        this.buttonRow.addView(this.exitButton, exitParams);
        TextView confirm = new TextView(context);
        this.confirmButton = confirm;
        confirm.setId(confirm.hashCode());
        // Gets the same text as the exit button until showStatus sets its own label.
        this.confirmButton.setText("退出游戏");
        this.confirmButton.setTextColor(Color.WHITE);
        this.confirmButton.setTextSize(15.0f);
        this.confirmButton.setGravity(Gravity.CENTER);
        this.confirmButton.setBackgroundDrawable(DrawableUtils.createRoundRect(-14435729, DataUtils.dpToRadius(20.0f)));
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmParams.weight = 1.0f;
        this.buttonRow.addView(this.confirmButton, confirmParams);
        // Until showStatus replaces this listener, pressing confirm ends the app just like the
        // exit button.
        this.confirmButton.setOnClickListener(new CancelClickListener(this));
        TextView hintView = new TextView(context);
        hintView.setId(hintView.hashCode());
        hintView.setTextSize(11.0f);
        hintView.setText("为保证下载稳定性，请不要将游戏后台运行");
        hintView.setTextColor(-10066330);
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        hintParams.addRule(RelativeLayout.BELOW, this.buttonRow.getId());
        hintParams.topMargin = DataUtils.dpToPx(10.0f);
        hintParams.leftMargin = DataUtils.dpToPx(20.0f);
        hintParams.rightMargin = DataUtils.dpToPx(20.0f);
        column.addView(hintView, hintParams);
        ProgressDialog progressDialog = new ProgressDialog(context);
        this.progressDialog = progressDialog;
        // Not cancelable, so the back key and touches outside do not close it.
        progressDialog.setCancelable(false);
        // Showing first makes the dialog create its own content, which setContentView then
        // replaces with the column. The width is then fixed at 300 dp with the height following
        // the content. The dismiss below hides it again until a type-0 DialogTask shows it.
        this.progressDialog.show();
        this.progressDialog.setContentView(column);
        Window window = this.progressDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
            // Starts from a copy of the current attributes so that only width and height change.
            windowParams.copyFrom(window.getAttributes());
            windowParams.width = DataUtils.dpToPx(300.0f);
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowParams);
        }
        this.progressDialog.dismiss();
    }

    /**
     * Finishes and removes the app's tasks, then ends the process.
     */
    public static void exitApp(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            for (ActivityManager.AppTask appTask : activityManager.getAppTasks()) {
                // On API 23 and above, a task whose top activity class name contains the fixed
                // prefix is kept. Tasks with no task info or no top activity are also left alone.
                // Below 23, every task is finished.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
                    if (taskInfo == null) continue;
                    ComponentName componentName = taskInfo.topActivity;
                    if (componentName == null) continue;
                    String className = componentName.getClassName();
                    Log.e("当前所有任务栈", className);
                    if (className.contains("com.upgadata.up7723.game")) continue;
                }
                appTask.finishAndRemoveTask();
            }
        }
        // Runs even when no ActivityManager was returned, and ends the whole process with status
        // 0.
        System.exit(0);
    }

    /**
     * Divides by 1024 at each step: 1023 gives "1023 B", 1536 gives "1.50 KB", 5 * 1024 * 1024
     * gives "5.00 MB", and anything larger stays in GB. The decimal separator follows the default
     * locale.
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double kb = bytes / 1024.0d;
        if (kb < 1024.0d) {
            return String.format("%.2f KB", kb);
        }
        double mb = kb / 1024.0d;
        if (mb < 1024.0d) {
            return String.format("%.2f MB", mb);
        }
        return String.format("%.2f GB", mb / 1024.0d);
    }

    /**
     * Switches from progress display to a message. It hides the progress area, shows the message
     * line and buttons, and sets the title and confirm text. Mode 1 also shows an exit button,
     * mode 2 hides the whole button row so neither button can be pressed, and other modes show
     * confirm alone.
     */
    public final void showStatus(String title, String message, String buttonText, int mode) {
        this.progressContainer.setVisibility(View.GONE);
        this.warningView.setVisibility(View.VISIBLE);
        this.buttonRow.setVisibility(View.VISIBLE);
        this.titleView.setText(title);
        this.warningView.setText(message);
        this.confirmButton.setText(buttonText);
        if (mode == 1) {
            this.exitButton.setVisibility(View.VISIBLE);
            this.exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    DownloadDialog.exitApp(DownloadDialog.this.context);
                }
            });
        } else {
            this.exitButton.setVisibility(View.GONE);
        }
        if (mode == 2) {
            this.buttonRow.setVisibility(View.GONE);
        }
        // Replaces the constructor's exit listener. The dismissal is only posted, so onConfirm
        // runs first in this click, and the dialog closes afterwards on the same main thread.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DownloadDialog.this.handler.post(new DialogTask(DownloadDialog.this, 1));
                DownloadDialog.this.listener.onConfirm();
            }
        });
    }
}
