/*
 * Holds the current account info as LiveData, which outlives configuration changes and is observed
 * by HomeActivity.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.account.AccountInfo;

public final class LoginViewModel extends ViewModel {

  public final MutableLiveData<AccountInfo> resultLiveData = new MutableLiveData<>();
}
