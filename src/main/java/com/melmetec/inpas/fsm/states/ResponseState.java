/*
 * Terminal state that turns a final message into a result DTO, chosen by its operation code when
 * the state is built. Codes "1", "4", "29", "53" and "63" use the operation filler, "26" the ping
 * filler and "59" the reconciliation filler. A missing or other code leaves no result and stores
 * an error instead.
 */
package com.melmetec.inpas.fsm.states;

import com.melmetec.inpas.dto.CommonDTO;
import com.melmetec.inpas.dto.OperationDTO;
import com.melmetec.inpas.dto.PingDTO;
import com.melmetec.inpas.dto.ReconciliationDTO;
import com.melmetec.inpas.fsm.FSM;
import com.melmetec.inpas.message.Message;
import com.melmetec.inpas.response.ResponseCollector;

public class ResponseState extends CommonState {
    /**
     * For known codes error stays null and response holds what the filler returned. For a null or
     * unknown code response is null and error is set.
     */
    private CommonDTO response;
    private Exception error;

    ResponseState(Message message) {
        final String operationCode = message.getOperationCode();
        if (operationCode == null) {
            response = null;
            error = new NullPointerException("Message has no opcode");
        } else {
            switch (operationCode) {
                case "1":
                case "4":
                case "29":
                case "53":
                    response = buildOperationResponse(message);
                    break;
                case "26":
                    response = buildPingResponse(message);
                    break;
                case "59":
                    response = buildReconciliationResponse(message);
                    break;
                case "63":
                    response = buildUserCommandResponse(message);
                    break;
                default:
                    response = null;
                    error = new RuntimeException("Unexpected response");
                    break;
            }
        }
    }

    /**
     * Each builder makes a fresh ResponseCollector, so no collector instance is reused between
     * responses.
     */
    private OperationDTO buildOperationResponse(Message message) {
        final ResponseCollector response = new ResponseCollector();
        return response.fillOperationResponse(message);
    }

    private PingDTO buildPingResponse(Message message) {
        final ResponseCollector response = new ResponseCollector();
        return response.fillPingResponse(message);
    }

    private ReconciliationDTO buildReconciliationResponse(Message message) {
        final ResponseCollector response = new ResponseCollector();
        return response.fillReconciliationResponse(message);
    }

    /**
     * Code "63" reaches this builder through user command ids "20" to "22" and is filled like an
     * ordinary operation.
     */
    private OperationDTO buildUserCommandResponse(Message message) {
        final ResponseCollector response = new ResponseCollector();
        return response.fillOperationResponse(message);
    }

    @Override
    public boolean isTerminal() {
        return true;
    }

    @Override
    public Exception getError() {
        return error;
    }

    @Override
    public CommonDTO getResult() {
        return response;
    }

    /**
     * Calling run again returns this state unchanged.
     */
    @Override
    public State run(FSM fsm) {
        return this;
    }
}
