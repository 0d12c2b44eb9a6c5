/* Stand-in for FanSDK's login result and the Observable that carries it to the registered observers. */
package com.zenvabex.sdk.util;

import java.util.Observable;

public class LoginOberser {
	public static class LoginResult {
		private final Account account;
		private final String errorMsg;

		LoginResult(Account account, String errorMsg) {
			this.account = account;
			this.errorMsg = errorMsg;
		}

		public boolean isLoginSuccess() {
			return account != null;
		}

		public String getErrorMsg() {
			return errorMsg;
		}

		public Account getLoginAccount() {
			return account;
		}

		@Override
		public String toString() {
			return isLoginSuccess() ? "login success, puid " + account.getPUID() : "login failed: " + errorMsg;
		}
	}

	public static class LoginResultNotify extends Observable {
		void notifyResult(LoginResult result) {
			setChanged();
			notifyObservers(result);
		}
	}
}
