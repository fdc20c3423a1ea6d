package com.soltevio.mcent.referearn.Pager;

import com.soltevio.mcent.referearn.BaseActivity;

public class WelcomeDashBoardActivity extends BaseActivity {

    @Override
    public void initiwidget() {
    }

    @Override
    public void onOKButtonPressed(int requestCode) {
    }
}
