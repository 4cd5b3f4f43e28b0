/*
 * Dagger module that keeps the application object it is built with. It declares no @Provides
 * methods.
 */
package com.norvitor.myconnectapp.dagger.component.modules;

import com.norvitor.myconnectapp.app.MyConnectApplication;

import dagger.Module;

@Module
public class AppModule {
    private final MyConnectApplication application;

    public AppModule(MyConnectApplication application) {
        this.application = application;
    }
}
