package network.response.report;

public class ReportReasonResponse {
}
