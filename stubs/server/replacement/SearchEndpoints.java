package replacement;

/** Search and the recommend lists. */
class SearchEndpoints {

    static void register(final ApiServer server) {
    }
}
