package bean.forum;

public class TagQuoteResponse {
}
