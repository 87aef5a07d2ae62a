package network.response.geteventdetail;

public class GetEventDetail {
}
