/*
 * Gives the messaging service its session repository, which is stored in the field named
 * notificationSender and overwrites any earlier value.
 */
package messaging;

import app.session.SessionRepository;

import se.beltavel.beltavel.messaging.BeltavelFirebaseMessagingService;

public final class MessagingServiceInjector {

    public static void setSessionRepository(final BeltavelFirebaseMessagingService service, final SessionRepository sessionRepository) {
        service.notificationSender = sessionRepository;
    }
}
