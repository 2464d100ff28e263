package replacement;

/** Articles, comments, likes, collections, follows, aggregations and tags' articles. */
class ArticleEndpoints {

    static void register(final ApiServer server) {
    }
}
