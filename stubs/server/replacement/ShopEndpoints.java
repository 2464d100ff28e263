package replacement;

/** Stores, orders, logistics, coupons, points and feedback. */
class ShopEndpoints {

    static void register(final ApiServer server) {
    }
}
