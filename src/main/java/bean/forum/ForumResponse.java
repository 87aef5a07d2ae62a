package bean.forum;

public class ForumResponse {
}
