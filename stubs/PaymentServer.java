package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in, not the real thing: the payment server is a billing service and is not rebuilt. This
 * plain local replacement serves the app's api.PaymentApi from its own in-memory state: customers
 * with their details and balances, and an order for each gateway request, answered with a page
 * address on this server, an HTML form that posts to it, or a UPI link. No money moves.
 */
public class PaymentServer extends StubServer {

    public static class Customer {
        public final Map<String, String> details;
        public double balance;

        public Customer(Map<String, String> details, double balance) {
            this.details = details;
            this.balance = balance;
        }
    }

    private enum Answer { PAGE, HTML, UPI }

    /** Values a gateway request may send empty. */
    private static final Set<String> OPTIONAL = Set.of("address", "state", "mode");

    public final Map<String, Customer> customers = new ConcurrentHashMap<>();
    /** Every order made: the request's fields with "gateway" and "order_id". */
    public final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();

    public PaymentServer(int port) throws IOException {
        super(port);
        routes();
    }

    public PaymentServer(StubServer host) {
        super(host);
        routes();
    }

    private void routes() {
        customers.put("101", new Customer(Map.of("first_name", "Ravi", "last_name", "Kumar", "email", "ravi@example.com",
                "mobile", "9876543210", "city", "Pune", "address", "12 MG Road", "postcode", "411001", "grezpay_key", "GZ-101-7F3A"), 1000));
        customers.put("102", new Customer(Map.of("first_name", "Sita", "last_name", "Devi", "email", "sita@example.com",
                "mobile", "9123456780", "city", "Patna", "address", "4 Gandhi Maidan", "postcode", "800001", "grezpay_key", "GZ-102-91C0"), 250));
        server.createContext("/user", exchange -> reply(exchange, user(decode(body(exchange)))));
        server.createContext("/balance", exchange -> reply(exchange, balance(decode(body(exchange)))));
        server.createContext("/jt", exchange -> {
            Map<String, String> form = decode(body(exchange));
            reply(exchange, order("jt", "UPIINTENT".equals(form.get("mode")) ? Answer.UPI : Answer.PAGE, form));
        });
        for (String gateway : new String[]{"apcopay", "rushpay", "instamojo", "pay5", "grezpay"}) {
            gateway(gateway, Answer.PAGE);
        }
        for (String gateway : new String[]{"sabpaisa/netbanking", "zaakpay", "atompay", "zenpay/netbanking"}) {
            gateway(gateway, Answer.HTML);
        }
        gateway("sabpaisa/upi", Answer.UPI);
        gateway("zenpay/upi", Answer.UPI);
        server.createContext("/pay/", this::page);
    }

    private void gateway(String gateway, Answer answer) {
        server.createContext("/" + gateway, exchange -> reply(exchange, order(gateway, answer, decode(body(exchange)))));
    }

    private JsonObject user(Map<String, String> form) {
        Customer customer = customers.get(String.valueOf(form.get("user_id")));
        if (customer == null) {
            return refuse("404", "Unknown user");
        }
        JsonObject data = new JsonObject();
        customer.details.forEach(data::addProperty);
        return ok("User details", data);
    }

    private JsonObject balance(Map<String, String> form) {
        Customer customer = customers.get(String.valueOf(form.get("user_id")));
        if (customer == null) {
            return refuse("404", "Unknown user");
        }
        return ok("Balance", new JsonPrimitive(String.valueOf(customer.balance)));
    }

    private synchronized JsonObject order(String gateway, Answer answer, Map<String, String> form) {
        Customer customer = customers.get(String.valueOf(form.get("user_id")));
        if (customer == null) {
            return refuse("404", "Unknown user");
        }
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(form.get("amount")));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!(amount > 0)) {
            return refuse("400", "Amount must be a positive number");
        }
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (field.getValue().isEmpty() && !OPTIONAL.contains(field.getKey())) {
                return refuse("400", "Missing " + field.getKey());
            }
        }
        if (gateway.equals("grezpay") && !customer.details.get("grezpay_key").equals(form.get("grezpay_key"))) {
            return refuse("403", "Invalid Grezpay key");
        }
        String orderId = "ORD" + (orders.size() + 1);
        Map<String, String> order = new ConcurrentHashMap<>(form);
        order.put("gateway", gateway);
        order.put("order_id", orderId);
        orders.add(order);
        String pageUrl = url() + "pay/" + orderId;
        switch (answer) {
            case PAGE:
                return ok("Order " + orderId, new JsonPrimitive(pageUrl));
            case HTML:
                return ok("Order " + orderId, new JsonPrimitive("<html><body onload=\"document.forms[0].submit()\">"
                        + "<form method=\"post\" action=\"" + pageUrl + "\"><input type=\"hidden\" name=\"amount\" value=\""
                        + amount + "\"></form></body></html>"));
            default:
                return ok("Order " + orderId, new JsonPrimitive("upi://pay?pa=standin@upi&pn=Stand-in&tr=" + orderId
                        + "&am=" + amount + "&cu=INR"));
        }
    }

    /** The gateway's page for an order: its button reports back to the app through AndroidFunction. */
    private void page(HttpExchange exchange) throws IOException {
        String orderId = exchange.getRequestURI().getPath().substring("/pay/".length());
        String amount = orders.stream().filter(order -> order.get("order_id").equals(orderId))
                .map(order -> order.get("amount")).findFirst().orElse(null);
        send(exchange, "text/html; charset=utf-8", amount == null ? "<html><body>Unknown order</body></html>"
                : "<html><body><p>Order " + orderId + ": pay " + amount + "</p>"
                + "<button onclick=\"AndroidFunction.doneClick()\">Done</button></body></html>");
    }
}
