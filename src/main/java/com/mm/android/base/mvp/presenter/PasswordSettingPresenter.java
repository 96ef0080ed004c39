/*
 * Presenter for password settings: the getters and setters pass straight through to a model built
 * in the constructor by initModel. encryptPassword is separate and does not touch the model; it
 * runs the given string through Aes256Utiles with a fixed key.
 */
package com.mm.android.base.mvp.presenter;

import com.mm.android.base.mvp.contract.PasswordSettingContract;
import com.mm.android.base.mvp.model.IPasswordSettingModel;
import com.mm.android.base.mvp.model.PasswordSettingModel;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.utils.Aes256Utiles;

public class PasswordSettingPresenter<T extends PasswordSettingContract.View2, F extends IPasswordSettingModel> extends BasePresenter<T> implements PasswordSettingContract.Presenter {

    protected F model;

    public PasswordSettingPresenter(T view) {
        super(view);
        initModel();
    }

    /**
     * Called from the constructor, so mView must already be set by super(view); a subclass with
     * another model type must override this, since the cast to F is unchecked.
     */
    protected void initModel() {
        model = (F) new PasswordSettingModel(mView.get().getContextInfo());
    }

    @Override
    public String getPassword() {
        return model.getPassword();
    }

    @Override
    public void setPassword(String password) {
        model.setPassword(password);
    }

    @Override
    public int getPasswordType() {
        return model.getPasswordType();
    }

    @Override
    public void setPasswordType(int passwordType) {
        model.setPasswordType(passwordType);
    }

    @Override
    public boolean isEnabled() {
        return model.isEnabled();
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        model.setEnabled(isEnabled);
    }

    @Override
    public String encryptPassword(String str) {

        // Stays null if encryption throws, so callers get null rather than an exception.
        String encryptStr = null;
        try {
            encryptStr = Aes256Utiles.encrypt("PASSWORD_KEY_PLACEHOLDER", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptStr;
    }

    @Override
    public int getLength() {
        return model.getLength();
    }
}
