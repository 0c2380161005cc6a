/*
 * Checks JSON round trips of events. Encoding writes every constructor field plus a timestamp
 * filled in when the event is built. Decoding goes through the implicit Event.DecodingProps found
 * for the event type. Bad payloads surface circe's DecodingFailure.
 */
package draletra.events

import draletra.account.provider
import io.circe.{DecodingFailure, Json}
import io.circe.parser.parse
import munit.FunSuite

import java.time.Instant

class JsonTest extends FunSuite {
  import Events.system

  /**
   * Props are resolved implicitly, so a type with none fails to compile rather than at run time.
   */
  private def decode[T](json: Json)(implicit props: Event.DecodingProps[T]) = props.decoder.decodeJson(json)

  test("an event built without a timestamp is stamped when built, and encodes every field") {
    val before = Instant.now()
    val event = system.account.plan.changed(1L, "pro", Map("seats" -> "5"))
    // The timestamp must lie between the two clock reads, which shows it is taken while the event
    // is built.
    assert(!event.timestamp.isBefore(before) && !event.timestamp.isAfter(Instant.now()))
    assertEquals(event.asJson, parse(
      s"""{"accountId":1,"plan":"pro","parameters":{"seats":"5"},"timestamp":"${event.timestamp}"}""").toOption.get)
  }

  test("an event decodes back through the props found for it") {
    val changed = system.account.plan.changed(1L, "pro", Map("seats" -> "5"))
    assertEquals(decode[system.account.plan.changed](changed.asJson), Right(changed))
    val received = system.project.pullRequest.notificationReceived(provider.GitLab, 1L, 2L, "sha", "main")
    assertEquals(received.asJson.hcursor.get[String]("provider"), Right("GitLab"))
    assertEquals(decode[system.project.pullRequest.notificationReceived](received.asJson), Right(received))
  }

  test("a payload without a field or with a wrong value fails with circe's error") {
    val changed = system.account.plan.changed(1L, "pro", Map("seats" -> "5")).asJson
    def failsAt(json: Json, field: String) = decode[system.account.plan.changed](json) match {
      // The failure's cursor history records the path that broke, so it must mention the altered
      // field.
      case Left(failure: DecodingFailure) => assert(failure.history.toString.contains(field), failure)
      case other => fail(s"decoded $other")
    }
    failsAt(changed.mapObject(_.remove("timestamp")), "timestamp")
    // An integer in place of the string "5" is rejected by the string-valued parameters map.
    failsAt(changed.mapObject(_.add("parameters", Json.obj("seats" -> Json.fromInt(5)))), "parameters")
    val received = system.project.pullRequest.notificationReceived(provider.GitHub, 1L, 2L, "sha", "main").asJson
    assert(decode[system.project.pullRequest.notificationReceived](
      received.mapObject(_.add("provider", Json.fromString("Gitea")))).isLeft)
  }
}
