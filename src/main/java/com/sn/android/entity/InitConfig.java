package com.sn.android.entity;

import android.support.annotation.Keep;

public class InitConfig {
    @Keep
    public int checkRisk;
    @Keep
    public int w66;
}
