package network.response.getcommentresponse;

import network.response.CommentResultResponse;

/**
 * A reply has the same fields (id, text, created, creator) as the replies of CommentResultResponse.
 */
public class RepliesItem extends CommentResultResponse.Replies {
}
