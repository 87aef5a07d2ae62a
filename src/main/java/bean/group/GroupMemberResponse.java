package bean.group;

public class GroupMemberResponse {
}
