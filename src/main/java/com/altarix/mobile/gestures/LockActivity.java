/*
 * Gate screen that makes the user redraw the saved gesture pattern before reaching the main tab
 * screen. onCreate reads the encoded pattern from SystemPreferences under "lock_key" and decodes
 * it with LockPatternView.stringToPattern. Each finished drawing is compared with it: a match
 * opens MainTabActivity and closes this screen, and a mismatch keeps the screen open for another
 * try. The tv_2 link empties the saved pattern and "sessionId", then opens UserLoginActivity.
 */
package com.altarix.mobile.gestures;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.altarix.mobile.R;
import com.altarix.mobile.activity.MainTabActivity;
import com.altarix.mobile.activity.home.UserLoginActivity;
import com.altarix.mobile.util.SystemPreferences;

import java.util.List;

public class LockActivity extends Activity implements LockPatternView.OnPatternListener, View.OnClickListener {

    private LockPatternView lockPatternView;
    /**
     * Decoded saved pattern. It is set only when a pattern is stored, and is the target every
     * drawing is checked against.
     */
    private List<LockPatternView.Cell> lockPattern;
    private TextView tv_1;
    private TextView tv_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String storedPattern = SystemPreferences.getinstance().getString("lock_key");
        // No stored pattern ("", as the tv_2 handler saves) closes this screen at once.
        if (!storedPattern.equals("")) {
            lockPattern = LockPatternView.stringToPattern(storedPattern);
            setContentView(R.layout.activity_lock_setup);
            lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
            lockPatternView.setOnPatternListener(this);
            tv_1 = (TextView) findViewById(R.id.tv_1);
            tv_1.setText("请输入登陆密码");
            tv_2 = (TextView) findViewById(R.id.tv_2);
            tv_2.setOnClickListener(this);
        } else {
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back only closes this gate. MainTabActivity is not started, and the event is
            // consumed so the super handler never sees it.
            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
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
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // List.equals compares size and then each Cell in order, so the same cells drawn in
        // another order do not match.
        if (pattern.equals(lockPattern)) {
            Intent intent = new Intent(this, MainTabActivity.class);
            startActivity(intent);
            finish();

        } else {
            // The saved pattern is left as it is, so the user may retry any number of times.
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            lockPatternView.clearPattern();
            Toast.makeText(this, R.string.lockpattern_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_2:
                // Emptying "lock_key" makes a later onCreate of this screen finish at once. The
                // intent also carries the extra type="lockactivity".
                SystemPreferences.getinstance().save("lock_key", "");
                SystemPreferences.getinstance().save("sessionId", "");
                Intent intent = new Intent(this, UserLoginActivity.class);
                intent.putExtra("type", "lockactivity");
                startActivity(intent);
                break;

            default:
                break;
        }

    }


}
