package replacement;

/** Labels, purchased goods and publishing an article. */
class PublishEndpoints {

    static void register(final ApiServer server) {
    }
}
