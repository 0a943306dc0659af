/* Stand-in for jd-alexander's LikeButton library: the callback of a like toggle. */
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
