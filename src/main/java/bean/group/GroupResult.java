package bean.group;

public class GroupResult {
}
