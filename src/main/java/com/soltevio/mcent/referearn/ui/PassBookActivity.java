package com.soltevio.mcent.referearn.ui;

import com.soltevio.mcent.referearn.BaseActivity;

public class PassBookActivity extends BaseActivity {

    @Override
    public void initiwidget() {
    }

    @Override
    public void onOKButtonPressed(int requestCode) {
    }
}
