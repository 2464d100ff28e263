package replacement;

/** Notifications and the customer-service mails. */
class MessageEndpoints {

    static void register(final ApiServer server) {
    }
}
