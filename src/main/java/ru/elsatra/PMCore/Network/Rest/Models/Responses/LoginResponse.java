package ru.elsatra.PMCore.Network.Rest.Models.Responses;

public class LoginResponse {
    /** Токен сессии, которым подписываются следующие запросы */
    public String token;
}
