package network.response;

public class KnowledgeListResponse {
}
