package bean.group;

public class ResponseJoinMember {
}
