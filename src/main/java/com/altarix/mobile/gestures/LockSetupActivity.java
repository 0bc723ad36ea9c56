/*
 * Records a new gesture pattern by having the user draw it twice. onPatternDetected sorts each
 * drawing: those under four cells are rejected, the first valid one becomes choosePattern, and the
 * next one is compared with it. It then sets step and calls updateView, which resets, prompts for
 * the redraw, or saves. On a match the pattern is encoded with patternToString and stored under
 * "lock_key", the key LockActivity reads, and the result is set to 1. Back sets the result to 2
 * instead, so the caller can tell the two outcomes apart.
 */
package com.altarix.mobile.gestures;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.altarix.mobile.R;
import com.altarix.mobile.util.LogUtils;
import com.altarix.mobile.util.SystemPreferences;

import java.util.ArrayList;
import java.util.List;

public class LockSetupActivity extends Activity implements LockPatternView.OnPatternListener, View.OnClickListener {

    /**
     * Whether the second drawing equalled choosePattern. Only the STEP_4 branch of updateView
     * reads it.
     */
    private boolean confirm = false;

    private LockPatternView lockPatternView;

    private static final int STEP_1 = 1;
    private static final int STEP_2 = 2;
    private static final int STEP_3 = 3;
    private static final int STEP_4 = 4;

    private String TAG = "updateView";

    private int step;

    private TextView tv_1;

    private TextView tv_2;

    /**
     * First accepted drawing. Null means none has been taken yet, and onPatternDetected uses that
     * to pick its branch.
     */
    private List<LockPatternView.Cell> choosePattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setup);
        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
        lockPatternView.setOnPatternListener(this);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        step = STEP_1;
        updateView();
    }

    /**
     * STEP_2 only passes through: it sets the redraw prompt, then moves to STEP_3 and calls
     * itself, which clears the view and enables input again. After the first drawing the view is
     * therefore ready for the second at once.
     */
    private void updateView() {
        switch (step) {
            case STEP_1:
                tv_2.setVisibility(View.INVISIBLE);
                choosePattern = null;
                confirm = false;
                lockPatternView.clearPattern();
                lockPatternView.enableInput();
                break;
            case STEP_2:
                tv_1.setText("重新绘制手势密码");
                lockPatternView.disableInput();
                step = STEP_3;
                updateView();
                break;
            case STEP_3:
                lockPatternView.clearPattern();
                lockPatternView.enableInput();
                break;
            case STEP_4:
                // On a mismatch, step stays at STEP_4 and choosePattern is kept, so the next
                // drawing is compared with the first again rather than taken as a new first one.
                if (confirm) {
                    lockPatternView.disableInput();
                    // The pattern is saved before finish, so it is already stored when
                    // LockActivity next checks it.
                    SystemPreferences.getinstance().save("lock_key", LockPatternView.patternToString(choosePattern));
                    setResult(1);
                    finish();

                } else {
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    lockPatternView.enableInput();
                    lockPatternView.clearPattern();
                    Toast.makeText(this, "两次密码不一致", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(2);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // For example, a three-cell drawing shows the too-short toast and Wrong mode but leaves
        // step and choosePattern unchanged. It counts as neither the first nor the second drawing.
        if (pattern.size() < 4) {
            Toast.makeText(this, R.string.lockpattern_recording_incorrect_too_short, Toast.LENGTH_LONG).show();
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        } else if (choosePattern == null) {
            // A separate copy is stored, so it does not depend on the list object the view passed
            // in.
            choosePattern = new ArrayList<LockPatternView.Cell>(pattern);
            step = STEP_2;
            updateView();
        } else {
            LogUtils.debug(TAG, "-----" + pattern.size());
            if (this.choosePattern.equals(pattern)) {
                confirm = true;
            } else {
                confirm = false;
            }
            LogUtils.debug(TAG, "---" + confirm);
            step = STEP_4;
            updateView();
        }

    }


}
