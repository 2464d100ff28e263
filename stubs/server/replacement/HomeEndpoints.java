package replacement;

/** The home feed, follow feed, discover tips, the personal centre's status. */
class HomeEndpoints {

    static void register(final ApiServer server) {
    }
}
