package replacement;

/** Profiles, the image upload, fans and follows, hobbies. */
class ProfileEndpoints {

    static void register(final ApiServer server) {
    }
}
