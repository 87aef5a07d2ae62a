package bean.forum;

public class PostCommentsResponse {
}
