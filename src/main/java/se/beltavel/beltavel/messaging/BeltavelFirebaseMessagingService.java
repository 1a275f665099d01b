/*
 * Receives Firebase Cloud Messaging push messages and hands each one, unchanged, to the injected
 * SessionRepository's send method. The constructor asks the app component to fill
 * notificationSender, so it must be set before any message arrives.
 */
package se.beltavel.beltavel.messaging;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.jvm.internal.Intrinsics;

import app.session.SessionRepository;

import se.beltavel.beltavel.App;

public final class BeltavelFirebaseMessagingService extends FirebaseMessagingService {
	public SessionRepository notificationSender;

	public BeltavelFirebaseMessagingService() {
		App.Companion.getAppComponent().injectFirebaseService(this);
	}

	@Override
	public void onMessageReceived(RemoteMessage message) {
		Intrinsics.checkNotNullParameter(message, "message");
		this.getNotificationSender().send(message);
	}

	/**
	 * Throws UninitializedPropertyAccessException rather than returning null if injection never
	 * set the field.
	 */
	public final SessionRepository getNotificationSender() {
		SessionRepository sender = this.notificationSender;
		if (sender != null) {
			return sender;
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("notificationSender");
			return (SessionRepository) null;
		}
	}
}
