/* Stand-in for FanSDK's account: its platform user id is derived from the account name. */
package com.zenvabex.sdk.util;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Account {
	private final String puid;

	Account(String name) {
		puid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
	}

	public String getPUID() {
		return puid;
	}
}
