package bean.group;

public class GroupReview {
}
