package com.ixrenor.paynet.processing.v3.common.model;

/*
  PROCESSING <p>
    Сессия принята к обработке, ожидание результата <p>
  REDIRECT_REQUEST <p>
    Требуется развернуть окно для прохождения покупателем внешней предоплаты или подтверждения транзакции <p>
  APPROVED <p>
    Сессия успешно обработана. <p>
  DECLINED <p>
    Сессия отвергнута. <p>
  FILTERED <p>
    Сессия отфильтрована. <p>
  ERROR <p>
    Обработка сессии столкнулась с ошибкой. <p>
  UNKNOWN <p>
    Неизвестный статус. <p>
 */
public enum StatusState {

    /**
     * Values are bound by name, so reordering them is harmless but renaming them changes the wire
     * format. UNKNOWN is the catch-all for a status that cannot be determined.
     */
    PROCESSING        ,
    REDIRECT_REQUEST  ,
    APPROVED          ,
    DECLINED          ,
    FILTERED          ,
    ERROR             ,
    UNKNOWN           ,
}
