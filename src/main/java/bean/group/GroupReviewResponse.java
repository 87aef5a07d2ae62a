package bean.group;

public class GroupReviewResponse {
}
