// Stand-in for the Facebook Android SDK's com.facebook.share.Sharer (the SDK is not served here).
package com.facebook.share;

/** Shares content to Facebook; Result names the post that was made. */
public interface Sharer {
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
