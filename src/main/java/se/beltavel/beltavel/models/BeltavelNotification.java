/*
 * Immutable pair of title and message text for a push notification, set once in the constructor
 * and read through getters.
 */
package se.beltavel.beltavel.models;

public class BeltavelNotification {
	private final String pushTitle;
	private final String pushMessage;

	public BeltavelNotification(String pushTitle, String pushMessage) {
		this.pushTitle = pushTitle;
		this.pushMessage = pushMessage;
	}

	public String getPushMessage() {
		return pushMessage;
	}

	public String getPushTitle() {
		return pushTitle;
	}
}
