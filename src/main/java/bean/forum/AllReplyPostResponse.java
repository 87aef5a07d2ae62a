package bean.forum;

public class AllReplyPostResponse {
}
