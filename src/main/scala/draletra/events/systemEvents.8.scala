package draletra.events

import io.circe.generic.auto._

trait systemEvents {
  case object analysis extends PathPart {
    case object commit extends PathPart(path) {

      /**
       * Fields with defaults come last so positional calls can stop before them. Timestamp.now is
       * evaluated on each construction, so an event records when it was built unless a timestamp
       * is passed.
       */
      case class queued(projectId: ProjectId,
                        jobId: JobId,
                        jobType: String,
                        commitId: CommitId,
                        commitTimestamp: Timestamp,
                        authorTimestamp: Timestamp,
                        authorEmail: String,
                        organizationId: OrganizationId,
                        planModel: String,
                        isPrivateRepository: Boolean,
                        isTrialPlan: Option[Boolean],
                        commitSha: Option[String] = None,
                        subscriptions: Option[Seq[Subscription]] = None,
                        timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[queued]

      /**
       * Sharing the case class's name makes this object its companion, so the implicit below is in
       * implicit scope for queued wherever it is used, with no import needed.
       */
      case object queued extends PathPart(path) {
        // decoding properties found implicitly by the queued event
        implicit object queuedMacro2039 extends Event.DecodingProps[queued](path)
      }

      case class createdDelta(projectId: ProjectId,
                              commitId: CommitId,
                              detectionTime: Long,
                              analysisEndTime: Long,
                              timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[createdDelta]

      /**
       * Follows the same companion pattern as queued.
       */
      case object createdDelta extends PathPart(path) {
        implicit object createdDeltaMacro2038 extends Event.DecodingProps[createdDelta](path)
      }

      /**
       * The Option metrics default to None, which keeps a missing measurement distinct from a
       * delta of zero.
       */
      case class createdOverview(commitId: CommitId,
                                 projectId: ProjectId,
                                 newIssues: Long,
                                 fixedIssues: Long,
                                 totalIssues: Long,
                                 projectGrade: Int,
                                 patternsAdded: Int,
                                 patternsRemoved: Int,
                                 complexityDeltaWithThreshold: Option[Int] = None,
                                 nrClonesDelta: Option[Int] = None,
                                 coverageDelta: Option[Double] = None,
                                 coverageTotal: Option[Double] = None,
                                 timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[createdOverview]

      case object createdOverview extends PathPart(path) {
        implicit object createdOverviewMacro2035 extends Event.DecodingProps[createdOverview](path)
      }

      case class createdNewIssue(commitId: CommitId, patternId: PatternId, timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[createdNewIssue]

      case object createdNewIssue extends PathPart(path) {
        implicit object createdNewIssueMacro2036 extends Event.DecodingProps[createdNewIssue](path)
      }

      case class createdFixedIssue(commitId: CommitId, patternId: PatternId, timestamp: Timestamp = Timestamp.now)
          extends Event.Generic[createdFixedIssue]

      case object createdFixedIssue extends PathPart(path) {
        implicit object createdFixedIssueMacro2037 extends Event.DecodingProps[createdFixedIssue](path)
      }

    }
  }
}
