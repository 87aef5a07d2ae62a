package bean.group;

public class GroupResponse {
}
